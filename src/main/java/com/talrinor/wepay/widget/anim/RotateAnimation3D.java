/*
 * Animation that turns a view about a vertical axis through the given centre while moving it along
 * the camera's z axis. The angle runs linearly from fromDegrees to toDegrees, and the depth runs
 * from 0 to DEPTH_Z or from DEPTH_Z back to 0, depending on toBack.
 */
package com.talrinor.wepay.widget.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴的3D旋转动画，用于页面翻转切换。toBack 为 true 时页面边转边退向远处（转出），
 * 为 false 时从远处边转边回到原位（转入）。
 */
public class RotateAnimation3D extends Animation {

	/** 转到90度时页面退后的深度 */
	private static final float DEPTH_Z = 300.0F;

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final boolean toBack;
	private Camera camera;

	public RotateAnimation3D(float fromDegrees, float toDegrees, float centerX, float centerY, boolean toBack) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.toBack = toBack;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, so applyTransformation depends on initialize having run
		// first, which Animation does before it transforms anything.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		camera.save();
		// At time 0.5, turning from 0 to 90 degrees, the view stands at 45 degrees and 150 units
		// deep in either direction.
		camera.translate(0.0F, 0.0F, DEPTH_Z * (toBack ? interpolatedTime : 1.0F - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the centre to the origin before the rotation and back after it, so the view turns
		// about (centerX, centerY) rather than about its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
