/*
 * Builds an SsoDisabled inside a Realm write transaction for SsoDisabledMapper.createSsoDisabled
 * when no write is open yet. It sets the type, runs config, then passes the object out through
 * ref.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.SsoDisabled
import io.realm.Realm

internal class CreateSsoDisabledTransaction(
        private val realm: Realm,
        private val ref: (SsoDisabled?) -> Unit,
        private val needSaveToRealm: Boolean,
        private val type: String?,
        private val config: ((Realm, SsoDisabled) -> Unit)?
) : Realm.Transaction {
    override fun execute(realm: Realm?) {
        (if (needSaveToRealm) this@CreateSsoDisabledTransaction.realm.createObject(SsoDisabled::class.java) else SsoDisabled()).apply {
            this.type = this@CreateSsoDisabledTransaction.type
            config?.invoke(this@CreateSsoDisabledTransaction.realm, this)
            // ref runs last, after config, so the caller gets the fully set-up object.
            ref(this)
        }
    }
}
