package codec2;

/** What Codec2Helper.execute steps: a state that starts a step, then processes a point with two values. */
public interface Codec2State {

	/**
	 * Called first, before process, for the step that execute is given.
	 */
	void initStep(int step);

	/**
	 * In the shown test, execute passes 1 and 2 as first and second.
	 */
	void process(int x, int y, int first, int second);
}
