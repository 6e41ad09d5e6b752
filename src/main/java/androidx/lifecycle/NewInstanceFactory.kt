/*
 * Creates ViewModels by calling the class's no-argument constructor through reflection, and
 * ignores any creation extras.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("DEPRECATION")
open class NewInstanceFactory : ViewModelProvider.Factory {
    companion object {
        @JvmField
        var sInstance: NewInstanceFactory? = null

        @JvmField
        val a = NewInstanceFactory()

        @JvmField
        val b = NewInstanceFactory()
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            // getDeclaredConstructor finds the no-argument constructor. A missing constructor, an
            // abstract class or an inaccessible constructor becomes a RuntimeException that keeps
            // the cause.
            modelClass.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The extras are dropped, so both overloads build the same instance.
        return create(modelClass)
    }
}
