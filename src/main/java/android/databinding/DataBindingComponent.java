/*
 * What the data-binding compiler generates per app: the component interface handed to every
 * binding. The bindings here use only static binding adapters, so it declares no getters.
 */
package android.databinding;

public interface DataBindingComponent {
}
