/*
 * Interface with one method that creates a ViewModel for a given class.
 */
package com.torsano.support;

import androidx.lifecycle.ViewModel;

public interface ViewModelProvider2 {
   ViewModel create(Class modelClass);
}
