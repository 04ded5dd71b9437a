package tv.huan.ht.Interface;

import java.io.InputStream;

/**
 * Callback that hands an opened InputStream to the implementer.
 */
public interface AddStream {

    public void addStreamMethod(InputStream in);
}
