/*
 * Koin module that wires the presentation layer. Each get() is resolved by the type of the
 * constructor parameter in the same position, so the number of get() calls must match each
 * constructor. Use cases and helpers are registered as factory, so every injection builds a fresh
 * instance and none of them share state through Koin. A definition resolves only when every type
 * it asks for is loaded into the same Koin context. VegCheckAppTest resolves each definition here,
 * so a missing dependency fails there.
 */
package com.telsatec.isitvegan.di

import com.telsatec.isitvegan.presentation.login.LoginViewModel
import com.telsatec.isitvegan.presentation.login.data.CheckLoginInput
import com.telsatec.isitvegan.presentation.login.data.FirebaseAuthWithGoogle
import com.telsatec.isitvegan.presentation.login.data.GetGoogleSignInIntent
import com.telsatec.isitvegan.presentation.login.data.MakeLogin
import com.telsatec.isitvegan.presentation.login.data.SendResetPassword
import com.telsatec.isitvegan.presentation.main.MainViewModel
import com.telsatec.isitvegan.presentation.main.detail.ShoppingListViewModel
import com.telsatec.isitvegan.presentation.main.detail.model.AddShoppingListItemUseCase
import com.telsatec.isitvegan.presentation.main.detail.model.AddShoppingListItemsUseCase
import com.telsatec.isitvegan.presentation.main.detail.model.GetShoppingListUseCase
import com.telsatec.isitvegan.presentation.main.detail.model.ShoppingListIndexer
import com.telsatec.isitvegan.presentation.main.detail.ui.ShoppingListAdapter
import com.telsatec.isitvegan.presentation.main.list.ProductDetailViewModel
import com.telsatec.isitvegan.presentation.main.list.model.BarcodeLookup
import com.telsatec.isitvegan.presentation.main.list.model.IngredientListChecker
import com.telsatec.isitvegan.presentation.main.list.model.ProductByBarcode
import com.telsatec.isitvegan.presentation.main.list.model.ProductCacheClearer
import com.telsatec.isitvegan.presentation.main.list.model.ProductLookup
import com.telsatec.isitvegan.presentation.main.list.model.ProductSearch
import com.telsatec.isitvegan.presentation.main.list.model.ProductUpdater
import com.telsatec.isitvegan.presentation.main.list.model.RatingCounter
import com.telsatec.isitvegan.presentation.main.list.model.RepositoryHolder
import com.telsatec.isitvegan.presentation.main.list.model.TagExtractor
import com.telsatec.isitvegan.presentation.main.list.model.TagListLoader
import com.telsatec.isitvegan.presentation.main.list.model.UserMessageRemover
import com.telsatec.isitvegan.presentation.main.list.model.VeganScoreCalculator
import com.telsatec.isitvegan.presentation.main.list.model.VerdictDescriptionFormatter
import com.telsatec.isitvegan.presentation.main.list.model.VerdictTextFormatter
import com.telsatec.isitvegan.presentation.main.usecase.PremiumUserCheckUseCase
import com.telsatec.isitvegan.presentation.main.usecase.ProductListUseCase
import com.telsatec.isitvegan.presentation.main.usecase.SaveProductsUseCase
import com.telsatec.isitvegan.presentation.registration.SignUpViewModel
import com.telsatec.isitvegan.presentation.splash.data.GetCurrentUser
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * View models, the use cases and helpers they take, and the shopping list adapter. AppState,
 * ResourceProvider and AnalyticsLogger come from RepositoryModule; DataSourceProvider and the
 * databases come from DatabaseModule.
 */
object AppModule {
    val module: Module = module {
        // A viewModel definition gives one instance per ViewModelStore owner, so a screen keeps
        // its view model across configuration changes instead of getting a new one on each
        // injection.
        viewModel { MainViewModel(get(), get(), get(), get(), get()) }
        viewModel { LoginViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { SignUpViewModel(get(), get(), get()) }
        viewModel { ShoppingListViewModel(get(), get(), get(), get()) }
        viewModel {
            // Nineteen arguments, each typed by its parameter position. A new
            // ProductDetailViewModel parameter needs one more get() here. Reordering the
            // parameters needs no change, since every get() takes its type from where it sits.
            ProductDetailViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }

        // The single get() resolves to the DataSourceProvider that the GetCurrentUser constructor
        // takes.
        factory { GetCurrentUser(get()) }

        factory { FirebaseAuthWithGoogle(get()) }
        factory { MakeLogin(get()) }
        factory { SendResetPassword(get()) }
        factory { CheckLoginInput(get()) }
        // androidContext() returns the Context given to startKoin. If none was given, resolving
        // this definition throws instead of building the intent helper.
        factory { GetGoogleSignInIntent(androidContext()) }

        factory { ProductListUseCase(get()) }
        factory { SaveProductsUseCase(get()) }
        factory { PremiumUserCheckUseCase(get()) }

        factory { GetShoppingListUseCase(get()) }
        factory { AddShoppingListItemsUseCase(get()) }
        factory { AddShoppingListItemUseCase(get()) }
        // No-argument factory, so every injection gets its own indexer and no index state carries
        // over between them.
        factory { ShoppingListIndexer() }
        // The adapter is a factory too, so each place that injects it gets a separate instance and
        // the rows of two screens never share one adapter.
        factory { ShoppingListAdapter() }

        factory { ProductLookup(get()) }
        factory { ProductByBarcode(get()) }
        factory { BarcodeLookup(get()) }
        // Built with no dependencies, so it can be created wherever it is needed without other
        // modules.
        factory { VeganScoreCalculator() }
        factory { VerdictTextFormatter(get()) }
        factory { VerdictDescriptionFormatter(get()) }
        factory { TagListLoader(get()) }
        factory { IngredientListChecker(get()) }
        factory { ProductUpdater(get()) }
        // Also dependency-free, like the score calculator above.
        factory { TagExtractor() }
        factory { RatingCounter(get()) }
        factory { ProductCacheClearer(get()) }
        factory { RepositoryHolder(get()) }
        factory { ProductSearch(get()) }
        // The last definition here. Together with the others it makes 34 definitions in this
        // module, a figure that VegCheckAppTest's total depends on.
        factory { UserMessageRemover() }
    }
}
