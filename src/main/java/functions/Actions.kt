package functions

/*
 * Function objects written as Java classes (`implements Action0`, `Object invoke(...)`) that
 * Kotlin code hands on as plain functions, e.g. `lazy(ProviderFactory(1))`.
 */

interface Action0 : () -> Any?

interface Action1 : (Any?) -> Any?

interface Action2 : (Any?, Any?) -> Any?

interface Action4 : (Any?, Any?, Any?, Any?) -> Any?
