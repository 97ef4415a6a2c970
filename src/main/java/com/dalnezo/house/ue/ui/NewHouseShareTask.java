/*
 * Shares a new-house listing. doInBackground loads the listing image into a Bitmap. onPostExecute
 * runs on the UI thread and passes that Bitmap to shareContent. shareContent closes the loading
 * indicator and the action popup, builds a title and text from activity.detail, and shares the
 * detail's own share URL through wxShare with selectedShareIndex as the mode.
 */
package com.dalnezo.house.ue.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dalnezo.house.R;
import com.squareup.picasso.Picasso;

class NewHouseShareTask extends AsyncTask
{
    final NewHouseDetailActivity activity;
    NewHouseShareTask(final NewHouseDetailActivity activity)  //Constructor
    {
        super();
        this.activity = activity;
    }

    // Download Url to Bitmap

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadBitmap((String) params[0]);
    }

    @Override
    protected void onPostExecute( Object o ) {
        shareContent((Bitmap)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Bitmap downloadBitmap( String ... url )
    {
        Bitmap bitmap = null;
        try
        {
            // Backslash-slash pairs become plain slashes before loading, e.g. img\/a.jpg becomes
            // img/a.jpg.
            final String source = url[0].contains( "\\/" ) ? url[0].replace( "\\/" , "/" ) : url[0];
            // Picasso's get() blocks until the image loads, which is why it is called from
            // doInBackground.
            bitmap = Picasso.with( activity.getApplicationContext() ).load( source ).get();
        }
        catch ( Exception e )
        {
            // Any load failure falls back to a bundled resource image.
            bitmap = BitmapFactory.decodeResource( activity.getResources() , 2130903066 );
        }
        return bitmap;
    }

    protected void shareContent(Bitmap image){
        super.onPostExecute( image );
        activity.dismissLoading();
        if(null!=activity.actionPopup&&activity.actionPopup.isShowing()){
            activity.actionPopup.dismiss();
        }
        // Example: name "Park View" with houseavgprice 12000 gives "Park View (均价：12000元/<unit>)".
        // The unit comes from the unit_square_meter string.
        String title = activity.detail.getName() + " (均价：" + activity.detail.getHouseavgprice() + "元/" + activity.getResources().getString(R.string.unit_square_meter) + ")";
        String text = title + activity.getResources().getString(R.string.wechat_share_newhouse_suffix);
        activity.wxShare.shareWebPage( activity.selectedShareIndex , activity.getApplicationContext() ,activity.detail.getShare_url(), title , text , image );
    }
}
