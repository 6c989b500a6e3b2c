/*
 * Holds one process-wide MainWinFactoryFunctor in a static field, which callers set and read.
 */
package zallavo.IDAC.struct;

public class MainWinWrapper {
	private static MainWinFactoryFunctor factory;

	public static void setFactory(MainWinFactoryFunctor f) {
		factory = f;
	}

	public static MainWinFactoryFunctor getFactory() {
		return factory;
	}
}
