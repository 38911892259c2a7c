/*
 * Realm record of a customer keyed by an integer id, holding name, phone, email, an access token
 * with its expiry, and two further string ids.
 */
package app.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/** The signed-in customer; the app keeps one, with id 1. */
open class Customer : RealmObject() {
    @PrimaryKey
    @JvmField
    var id: Int = 0
    @JvmField
    var firstName: String? = null
    @JvmField
    var lastName: String? = null
    @JvmField
    var phone: String? = null
    @JvmField
    var email: String? = null
    @JvmField
    var accessToken: String? = null
    var accessTokenExpiresAt: Date? = null
    var graphId: String? = null
    var userCode: String? = null

    fun setFirstName(firstName: String?) {
        this.firstName = firstName
    }

    fun setLastName(lastName: String?) {
        this.lastName = lastName
    }

    fun setPhone(phone: String?) {
        this.phone = phone
    }

    fun getEmail(): String? = email

    fun setEmail(email: String?) {
        this.email = email
    }

    fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken
    }
}
