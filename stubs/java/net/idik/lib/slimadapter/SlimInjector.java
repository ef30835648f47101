// Stand-in for SlimAdapter's SlimInjector (net.idik.lib.slimadapter), a library that is not served
// here: binds one data item into its row through the row's IViewInjector.
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public interface SlimInjector<T> {

    void onInject(T data, IViewInjector injector);
}
