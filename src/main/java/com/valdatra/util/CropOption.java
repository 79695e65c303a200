package com.valdatra.util;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One app that can crop an image, as offered in the crop-app chooser: its label, its icon and the
 * crop intent aimed at it.
 */
public class CropOption {
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
