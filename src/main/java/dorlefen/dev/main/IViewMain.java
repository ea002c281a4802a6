/*
 * Contract through which a presenter gets a context and requests per-index refreshes.
 */
package dorlefen.dev.main;

import android.content.Context;

public interface IViewMain {
    public void requestupdate(int index);
    Context getAppContext();
}
