/*
 * Holds one country code paired with its des text.
 */
package com.dradarix.horcrux.ui.signin

data class CountryCodeItem(val code: String, val des: String)
