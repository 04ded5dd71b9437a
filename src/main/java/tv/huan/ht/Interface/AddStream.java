package tv.huan.ht.Interface;

import java.io.InputStream;

/**
 * Callback that hands an opened InputStream to the implementer; the parameter is named url but
 * carries stream data.
 */
public interface AddStream {

    public void addStreamMethod(InputStream url);
}
