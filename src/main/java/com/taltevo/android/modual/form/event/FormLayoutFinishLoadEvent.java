package com.taltevo.android.modual.form.event;

/**
 * Posted when a form layout has built all its components.
 */
public class FormLayoutFinishLoadEvent {
}
