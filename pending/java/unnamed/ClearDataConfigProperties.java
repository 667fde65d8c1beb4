package unnamed;

import com.ralrilor.app.browser.data.table.ClearDataConfig;
import com.ralrilor.app.browser.data.table.ClearDataConfigCursor;

public final class ClearDataConfigProperties implements Nxa<ClearDataConfig> {
    public static final Class<ClearDataConfig> entityClass = ClearDataConfig.class;
    /**
     * One factory, one id getter and one INSTANCE are shared by every use of these properties.
     */
    public static final Txa<ClearDataConfig> cursorFactory = new ClearDataConfigCursor.Factory();
    public static final ClearDataConfigIdGetter idGetter = new ClearDataConfigIdGetter();
    /**
     * Static fields initialise in textual order, so INSTANCE must stay above the ColumnProperty
     * fields or they would receive null.
     */
    public static final ClearDataConfigProperties INSTANCE = new ClearDataConfigProperties();
    /**
     * Each column gets two consecutive indices, (0,1) through (4,5). Only id passes the extra true
     * and "id" arguments.
     */
    public static final ColumnProperty<ClearDataConfig> idProperty = new ColumnProperty<>(INSTANCE,0,1, Long.TYPE, "id",true,"id");
    public static final ColumnProperty<ClearDataConfig> clearHistoryProperty = new ColumnProperty<>(INSTANCE,1,2, Boolean.TYPE, "clearHistory");
    public static final ColumnProperty<ClearDataConfig> clearCacheProperty = new ColumnProperty<>(INSTANCE,2,3, Boolean.TYPE, "clearCache");
    public static final ColumnProperty<ClearDataConfig> clearCookiesProperty = new ColumnProperty<>(INSTANCE,3,4, Boolean.TYPE, "clearCookies");
    public static final ColumnProperty<ClearDataConfig> clearFormProperty = new ColumnProperty<>(INSTANCE,4,5, Boolean.TYPE, "clearForm");
    /**
     * Array order follows the first index of each property, 0 to 4.
     */
    public static final ColumnProperty<ClearDataConfig>[] properties = new ColumnProperty[]{idProperty, clearHistoryProperty, clearCacheProperty, clearCookiesProperty, clearFormProperty};

    @Override
    public IdExtractor<ClearDataConfig> j() {
        return idGetter;
    }

    @Override
    public ColumnProperty<ClearDataConfig>[] k() {
        return properties;
    }

    @Override
    public Class<ClearDataConfig> l() {
        return entityClass;
    }

    @Override
    public Txa<ClearDataConfig> n() {
        return cursorFactory;
    }

    @Override
    public String m() {
        return "ClearDataConfig";
    }

    @Override
    public int o() {
        return 4;
    }

    public static final class ClearDataConfigIdGetter implements IdExtractor<ClearDataConfig> {
        @Override
        public long getId(ClearDataConfig entity) {
            // A null entity throws NullPointerException here.
            return entity.id;
        }
    }
}
