/*
 * Presenter that saves a favorite flag for an item through DBHelper, then asks the view to refresh
 * the item at that index.
 */
package dorlefen.dev.main;

import android.content.Context;

import dorlefen.dev.vo.ContentVO;

public class IPresener extends Presenter<IViewMain>{
    DBHelper dbHelper;
    Context ct;
    public IPresener(IViewMain view) {
        super(view);
        ct=view.getAppContext();
        dbHelper=new DBHelper(ct);
    }

    /**
     * fav is stored as given; index only tells the view what to refresh.
     */
    public void isFov(ContentVO vo,int index,int fav){
        dbHelper.updateFov(vo.get_id(), fav, vo.getType());
        view.requestupdate(index);
    }

}
