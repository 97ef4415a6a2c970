/*
 * Shares a second-hand house listing. doInBackground loads the listing image into a Bitmap.
 * onPostExecute runs on the UI thread and hands that Bitmap to shareContent. shareContent closes
 * the loading indicator and share popup, builds a title and text from detailBean, and sends them
 * with detailBean's share URL through shareHelper, using selectedShareType as the mode.
 */
package com.dalnezo.house.ue.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.squareup.picasso.Picasso;

class SecondHouseShareTask extends AsyncTask
{
    final SecondHouseDetailActivity activity;
    SecondHouseShareTask(final SecondHouseDetailActivity activity)  //Constructor
    {
        super();
        this.activity = activity;
    }

//Download Url to Bitmap

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadBitmap((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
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
            // Backslash-slash pairs become plain slashes, e.g. img\/a.jpg becomes img/a.jpg.
            final String source = url[0].contains( "\\/" ) ? url[0].replace( "\\/" , "/" ) : url[0];
            // Picasso's get() is synchronous, so it must stay on the background thread.
            bitmap = Picasso.with( activity.getApplicationContext() ).load( source ).get();
        }
        catch ( Exception e )
        {
            // On any failure a bundled resource image is shared instead.
            bitmap = BitmapFactory.decodeResource( activity.getResources() , 2130903066 );
        }
        return bitmap;
    }

    protected void shareContent(Bitmap image) {
        super.onPostExecute( image );
        activity.dismissLoading();
        if(null!=activity.sharePopup&&activity.sharePopup.isShowing()){
            activity.sharePopup.dismiss();
        }
        // Example: roomnums 3, hallnums 2, toiletnums 1, buildarea 120 and intentprice 280 give
        // "<name>3室2厅1卫 120平 280万". The price here is in 万, not per month.
        String title=""+activity.detailBean.getXiaoqu_name()+activity.detailBean.getRoomnums()+"室"+activity.detailBean.getHallnums()+"厅"+activity.detailBean.getToiletnums()+"卫 "+activity.detailBean.getBuildarea()+"平 "+activity.detailBean.getIntentprice()+"万";
        String text=title+activity.getResources().getString(2131230810);
        activity.shareHelper.shareWebPage( activity.selectedShareType , activity.getApplicationContext() , activity.detailBean.getShare_url() , title , text , image );
    }
}
