// Stand-in for the RongCloud IM SDK: base of every message body; no network.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    /** The body as bytes (the SDK's wire form; here only kept for symmetry with the decoders). */
    public abstract byte[] encode();
}
