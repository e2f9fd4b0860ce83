package com.taltevo.android.modual.form.event;

/**
 * Posted when a form input changed, so the required inputs are checked again.
 */
public class FormInputUpdateEvent {
}
