// Stand-in for AMap's TextureSupportMapFragment: a support Fragment; the app's subclass makes its own map view.
package com.amap.api.maps;

import android.support.v4.app.Fragment;

public class TextureSupportMapFragment extends Fragment {
}
