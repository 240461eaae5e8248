/*
 * Adds a dispatcher as a breadcrumb handler on a shared proxy, holding the proxy's lock so that
 * checking the current source and registering on it happen as one step.
 */
package app.crashreport.breadcrumbs;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import app.diagnostics.ComponentDispatcher;

public final class BreadcrumbRegistrar {
  public final AnalyticsDeferredProxy proxy;

  public BreadcrumbRegistrar(AnalyticsDeferredProxy proxy) {
    this.proxy = proxy;
  }

  public void registerHandler(ComponentDispatcher dispatcher) {
    AnalyticsDeferredProxy outer = this.proxy;
    synchronized (outer) {
      // While the source is the disabled kind, the dispatcher is also kept in the proxy's list as
      // well as being registered on that source.
      if (outer.b instanceof DisabledBreadcrumbSource) {
        outer.c.add(dispatcher);
      }
      outer.b.registerBreadcrumbHandler(dispatcher);
    }
  }
}
