/*
 * Holds two schemas: fullSchema is loaded reflectively and stays null when that class is missing
 * or cannot be instantiated, while liteSchema is always created.
 */
package unnamed;

public final class SchemaRegistry {
    public static final InstanceSchema fullSchema;
    public static final InstanceSchema liteSchema;
    static {
        InstanceSchema schema = null;
        try {
            schema = (InstanceSchema) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
        }
        fullSchema = schema;
        liteSchema = new LiteSchema();
    }
}
