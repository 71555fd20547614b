package app.sara.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer {
	private int endTick;

	private int startTick;

	private int currentTick() {
		return Static.getClient().getTickCount();
	}

	public TickTimer() {
	}

	public void markStart() {
		startTick = currentTick();
	}

	public void markEnd() {
		endTick = currentTick();
	}

	public boolean hasElapsed() {
		int elapsedTicks = currentTick() - startTick;
		return
				currentTick() - endTick >= 4 &&
						(elapsedTicks == 0 || elapsedTicks >= 4);
	}

	public boolean isIdle() {
		return currentTick() - Math.max(startTick, endTick) >= 4;
	}
}
