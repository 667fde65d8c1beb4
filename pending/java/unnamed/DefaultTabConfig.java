/*
 * Default tab configuration with ordering 1, holding a ProxyConfig(2), a DefaultConfigItem and a
 * ProxyConfig(1), in that order.
 */
package unnamed;

public class DefaultTabConfig extends TabConfigBase
{
    public DefaultTabConfig(){
        super();
        setOrdering(1);
        ProxyConfig proxyConfig = new ProxyConfig(2);
        addItem(proxyConfig);
        DefaultConfigItem defaultConfigItem = new DefaultConfigItem();
        addItem(defaultConfigItem);
        ProxyConfig proxyConfig2 = new ProxyConfig(1);
        addItem(proxyConfig2);
    }
}
