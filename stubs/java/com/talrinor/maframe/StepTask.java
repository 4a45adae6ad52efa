// Stand-in for the maframe framework's StepTask (outside code, no registry serves it).
package com.talrinor.maframe;

/**
 * A task of two steps. execute runs onStart and, if it agrees, step 1; the step's work calls
 * nextStep to start the next step and finishStep when it is done. The task finishes (onFinish)
 * when a step is done without having started another one.
 */
public abstract class StepTask {

	private int step = 0;
	private int startedSteps = 0;

	protected abstract boolean onStart();

	protected abstract void onFinish();

	protected abstract void onStep1Start();

	protected abstract void onStep2Start();

	public final void execute() {
		if (onStart()) {
			step = 1;
			startedSteps = 1;
			onStep1Start();
		}
	}

	/** Starts the step after the current one. */
	public final void nextStep() {
		step++;
		startedSteps++;
		if (step == 2) {
			onStep2Start();
		}
	}

	/** Marks a started step done; the last one finishes the task. */
	public final void finishStep() {
		if (startedSteps > 0) {
			startedSteps--;
			if (startedSteps == 0) {
				onFinish();
			}
		}
	}
}
