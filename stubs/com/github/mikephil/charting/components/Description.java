package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's Description; the stand-in draws no description text. */
public class Description extends ComponentBase {
}
