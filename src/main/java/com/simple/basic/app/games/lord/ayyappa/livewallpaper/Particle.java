/*
 * Mutable state for one moving sprite: a layer number, an angle and its change per step, a
 * position, a speed and the bitmap to draw. It only stores values. It does not move itself, check
 * ranges or fix a unit for the angle, so those rules belong to the code that updates it.
 */
package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.graphics.Bitmap;

public class Particle {
	private int layer;

	private int angleStep;

	private int angle;

	private float x;

	private float y;

	private float speed;

	private Bitmap image;

	public int getLayer() {
		return layer;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public int getAngleStep() {
		return angleStep;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setAngleStep(int angleStep) {
		this.angleStep = angleStep;
	}

	public int getAngle() {
		return angle;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getSpeed() {
		return speed;
	}

	public Bitmap getImage() {
		return image;
	}
}
