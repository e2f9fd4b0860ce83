package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's YAxis: a value axis beside the chart (left or right). */
public class YAxis extends AxisBase {
}
