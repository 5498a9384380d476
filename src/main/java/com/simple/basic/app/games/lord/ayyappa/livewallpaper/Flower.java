package com.simple.basic.app.games.lord.ayyappa.livewallpaper;

import android.graphics.Bitmap;

public class Flower {

	private float x;

	private float y;

	private int type;

	private int frame;

	private Bitmap image;

	public int getFrame() {
		return frame;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public int getType() {
		return type;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setType(int type) {
		this.type = type;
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
