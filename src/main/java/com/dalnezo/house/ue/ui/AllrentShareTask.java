/*
 * Prepares and shares a rental listing on a background thread. doInBackground turns the image URL
 * passed to execute into a Bitmap through downloadBitmap. onPostExecute then runs on the UI thread
 * and hands that Bitmap to shareContent. shareContent closes the activity's loading indicator and
 * share dialog, builds a title and text from detailBean, and passes them with a URL built from the
 * listing's sn to wxShare.shareWebPage, using the activity's shareMode.
 */
package com.dalnezo.house.ue.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.squareup.picasso.Picasso;

class AllrentShareTask extends AsyncTask
{
    final AllrentDetailActivity activity;
    AllrentShareTask(final AllrentDetailActivity activity)  //Constructor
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
            // Picasso's get() loads synchronously, which is why this runs inside doInBackground
            // and not on the UI thread.
            bitmap = Picasso.with( activity.getApplicationContext() ).load( source ).get();
        }
        catch ( Exception e )
        {
            // Any failure, such as a network or URL error, falls back to a bundled resource image.
            bitmap = BitmapFactory.decodeResource( activity.getResources() , 2130903066 );
        }
        return bitmap;
    }

    protected void shareContent(Bitmap bitmap){
        super.onPostExecute( bitmap );
        activity.dismissLoading();
        if(null!=activity.shareDialog&&activity.shareDialog.isShowing()){
            activity.shareDialog.dismiss();
        }
        // Example: roomnums 2, hallnums 1, toiletnums 1, buildarea 89 and intentprice 3000 give
        // "<name>2室1厅1卫 89平 3000元/月".
        String title=""+activity.detailBean.getXiaoqu_name()+activity.detailBean.getRoomnums()+"室"+activity.detailBean.getHallnums()+"厅"+activity.detailBean.getToiletnums()+"卫 "+ activity.detailBean.getBuildarea() +"平 "+activity.detailBean.getIntentprice() + "元/月";
        String text=title+activity.getResources().getString(2131230809);
        String url="http://www.house.example/mobile/zufang/read/id/" + activity.detailBean.getSn();
        activity.wxShare.shareWebPage( activity.shareMode , activity.getApplicationContext() , url , title , text , bitmap );
    }
}
