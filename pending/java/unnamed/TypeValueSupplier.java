/*
 * Object factory bound to one reflective Type: each construct call asks the stored
 * InstanceProvider for an instance of that type.
 */
package unnamed;

import java.lang.reflect.Type;

public class TypeValueSupplier implements ObjectFactory {
    public final Type type;
    public final InstanceProvider constructor;

    public TypeValueSupplier(ConstructorRegistry registry, InstanceProvider creator, Type type) {
        this.constructor = creator;
        this.type = type;
    }

    @Override
    public Object construct() {
        return this.constructor.createInstance(this.type);
    }
}
