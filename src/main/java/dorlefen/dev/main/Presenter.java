/*
 * Generic base that keeps the view given at construction in a protected field for subclasses to
 * report to.
 */
package dorlefen.dev.main;

/**
 * Holds the view that a presenter reports back to.
 */
public class Presenter<V> {
	protected V view;

	public Presenter(V view) {
		this.view = view;
	}
}
