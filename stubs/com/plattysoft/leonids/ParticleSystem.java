// Stand-in for the Leonids particle library (not served here): it keeps its settings and
// emit point and draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {
	private final int maxParticles;
	private final int drawableRedId;
	private final long timeToLive;
	private float minSpeed, maxSpeed, minScale, maxScale, minRotationSpeed, maxRotationSpeed;
	private int minAngle, maxAngle, emitX, emitY, particlesPerSecond;
	private long fadeOutMillis;
	private Interpolator fadeOutInterpolator;
	private boolean emitting;

	public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
		this.maxParticles = maxParticles;
		this.drawableRedId = drawableRedId;
		this.timeToLive = timeToLive;
	}

	public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
		this.minSpeed = minSpeed;
		this.maxSpeed = maxSpeed;
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
		return this;
	}

	public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
		this.minSpeed = minSpeed;
		this.maxSpeed = maxSpeed;
		return this;
	}

	public ParticleSystem setScaleRange(float minScale, float maxScale) {
		this.minScale = minScale;
		this.maxScale = maxScale;
		return this;
	}

	public ParticleSystem setRotationSpeed(float rotationSpeed) {
		return setRotationSpeedRange(rotationSpeed, rotationSpeed);
	}

	public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
		this.minRotationSpeed = minRotationSpeed;
		this.maxRotationSpeed = maxRotationSpeed;
		return this;
	}

	public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
		fadeOutMillis = millis;
		fadeOutInterpolator = interpolator;
		return this;
	}

	public void emit(View emitter, int particlesPerSecond) {
		int[] location = new int[2];
		emitter.getLocationInWindow(location);
		emit(location[0] + emitter.getWidth() / 2, location[1] + emitter.getHeight() / 2, particlesPerSecond);
	}

	public void emit(int emitterX, int emitterY, int particlesPerSecond) {
		this.particlesPerSecond = particlesPerSecond;
		updateEmitPoint(emitterX, emitterY);
		emitting = true;
	}

	public void updateEmitPoint(int emitterX, int emitterY) {
		emitX = emitterX;
		emitY = emitterY;
	}

	public void cancel() {
		emitting = false;
	}
}
