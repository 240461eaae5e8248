/*
 * Writes each name and image hasher pair it receives into one parcel through
 * IImageHasherManager.Stub.writeEntry. Entries therefore land in the parcel in the order accept is
 * called.
 */
package unnamed;

import android.os.Parcel;

import java.util.function.BiConsumer;

import sos.cc.extra.image.hash.aidl.IImageHasher;
import sos.cc.extra.image.hash.aidl.IImageHasherManager;

public final class ImageHasherParcelConsumer implements BiConsumer {
    public final Parcel parcel;

    public ImageHasherParcelConsumer(Parcel parcel) {
        this.parcel = parcel;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        String str = (String) obj;
        IImageHasher iImageHasher = (IImageHasher) obj2;
        IImageHasherManager.Stub.writeEntry(this.parcel, str, iImageHasher);
    }

    @Override // java.util.function.BiConsumer
    public BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer.super.andThen(biConsumer);
    }
}
