/*
 * Declares only the callback that receives a selected suggestion's text.
 */
package dorlefen.dev.autocomplete;

/**
 * Holds the listener that a suggestion row's query-builder button reports to.
 */
public class UrlSuggestionCursorAdapter {

	public interface QueryBuilderListener {
		void onSuggestionSelected(String url);
	}
}
