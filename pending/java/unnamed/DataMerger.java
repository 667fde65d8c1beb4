/*
 * Abstract merger of a list of DataBundles into one. create loads a subclass by class name through
 * reflection, and it logs and returns null on any failure.
 */
package unnamed;

import java.util.List;

public abstract class DataMerger {

	public static final String TAG = Logger5.getLogger("InputMerger");

	public static DataMerger create(String className) {
		try {
			Class<?> mergerClazz = Class.forName(className);
			// newInstance needs a public no-argument constructor.
			return (DataMerger) mergerClazz.newInstance();
		} catch (Exception e) {
			Logger5.getInstance().error(TAG, StringHelper.concat("Trouble instantiating + ", className), e);
			return null;
		}
	}

	public abstract DataBundle merge(List<DataBundle> args);
	
}
