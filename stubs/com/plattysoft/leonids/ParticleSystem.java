// Stand-in for the Leonids particle library (not served here): it takes its settings and emit
// point and draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {
	public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
	}

	public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
		return this;
	}

	public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
		return this;
	}

	public ParticleSystem setScaleRange(float minScale, float maxScale) {
		return this;
	}

	public ParticleSystem setRotationSpeed(float rotationSpeed) {
		return this;
	}

	public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
		return this;
	}

	public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
		return this;
	}

	/**
	 * Leonids would start emitting from the view; here nothing starts, so cancel has nothing to
	 * stop.
	 */
	public void emit(View emitter, int particlesPerSecond) {
	}

	public void emit(int emitterX, int emitterY, int particlesPerSecond) {
	}

	/**
	 * Leonids moves a running emitter; here there is none.
	 */
	public void updateEmitPoint(int emitterX, int emitterY) {
	}

	public void cancel() {
	}
}
