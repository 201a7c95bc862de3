/*
 * Has no fields or methods beyond a constructor taking a DataSourceProvider.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;

public final class RepositoryHolder {
    public RepositoryHolder(DataSourceProvider repository) {
    }
}
