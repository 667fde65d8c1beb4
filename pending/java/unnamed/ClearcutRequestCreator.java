/*
 * Rebuilds a zze logging request from a Parcel. The object header gives the end position, and
 * tagged fields are read until that position. Each known field is stored in a local and unknown
 * ones are skipped. After the end is checked, all eight values go to the zze constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.clearcut.zze;
import com.google.android.gms.internal.clearcut.zzr;
import com.google.android.gms.phenotype.ExperimentTokens;

public final class ClearcutRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = DeviceUtils.validateObjectHeader(parcel);
        zzr loggerContext = null;
        byte[] bytes = null;
        int[] intArray = null;
        String[] stringArray = null;
        int[] secondIntArray = null;
        byte[][] byteArrays = null;
        // Fields missing from the parcel keep these defaults: null for the context and arrays,
        // true for enabled.
        boolean enabled = true;
        ExperimentTokens[] tokens = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header pick the field: a header of 0x00040008 gives 8 and is
            // read as the boolean. A field id that appears twice overwrites its earlier value.
            switch (65535 & header) {
                case 2:
                    loggerContext = DeviceUtils.createParcelable(parcel, header, zzr.CREATOR);
                    break;
                case 3:
                    bytes = DeviceUtils.createByteArray(parcel, header);
                    break;
                case 4:
                    intArray = DeviceUtils.createIntArray(parcel, header);
                    break;
                case 5:
                    stringArray = DeviceUtils.createStringArray(parcel, header);
                    break;
                case 6:
                    secondIntArray = DeviceUtils.createIntArray(parcel, header);
                    break;
                case 7:
                    byteArrays = DeviceUtils.createByteArrayArray(parcel, header);
                    break;
                case 8:
                    enabled = DeviceUtils.readBoolean(parcel, header);
                    break;
                case 9:
                    tokens = DeviceUtils.createTypedArray(parcel, header, ExperimentTokens.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than treated as errors, so parcels carrying
                    // extra fields still decode.
                    DeviceUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        DeviceUtils.ensureAtEnd(parcel, end);
        return new zze(loggerContext, bytes, intArray, stringArray, secondIntArray, byteArrays, enabled, tokens);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as zze, so arrays made by the framework hold the same type that createFromParcel
        // returns.
        return new zze[i];
    }
}
