// Stand-in for databinding-runtime's BaseObservable, served by no registry here.
package androidx.databinding

open class BaseObservable : Observable {
    private val callbacks = mutableListOf<Observable.OnPropertyChangedCallback>()

    /**
     * Keeps duplicate adds; the real BaseObservable ignores them.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) { callbacks.add(callback) }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) { callbacks.remove(callback) }

    fun notifyPropertyChanged(fieldId: Int) = callbacks.forEach { it.onPropertyChanged(this, fieldId) }
}
