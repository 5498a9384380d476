/*
 * Mutable state for one fading sprite: where it is drawn, its current alpha, the alpha change per
 * step and its bitmap. The class has no logic, so stepping alpha by alphaStep and keeping it in
 * range is left to the code that uses it.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.graphics.Bitmap;

public class Flower {

	private float x;

	private float y;

	private int alphaStep;

	private int alpha;

	private Bitmap image;

	public int getAlpha() {
		return alpha;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public int getAlphaStep() {
		return alphaStep;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setAlphaStep(int alphaStep) {
		this.alphaStep = alphaStep;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public Bitmap getImage() {
		return image;
	}

}
