/*
 * Builds an Sso inside a Realm write transaction from values that SsoMapper.createSso has already
 * read out of JSON, then returns it through ref.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.SSoMeta
import com.dradarix.horcrux.data.global.model.Sso
import com.dradarix.horcrux.data.global.model.SsoDisabled
import io.realm.Realm

internal class CreateSsoTransaction(
        private val realm: Realm,
        private val ref: (Sso?) -> Unit,
        private val needSaveToRealm: Boolean,
        private val type: String?,
        private val originalType: String?,
        private val disabled: SsoDisabled?,
        private val meta: SSoMeta?,
        private val config: ((Realm, Sso) -> Unit)?
) : Realm.Transaction {
    override fun execute(realm: Realm?) {
        (if (needSaveToRealm) this@CreateSsoTransaction.realm.createObject(Sso::class.java) else Sso()).apply {
            this.type = this@CreateSsoTransaction.type
            // A null originalType leaves orignalType at the new object's existing value instead of
            // writing null.
            if (originalType != null) {
                this.orignalType = this@CreateSsoTransaction.originalType
            }
            this.disabled = this@CreateSsoTransaction.disabled
            this.meta = this@CreateSsoTransaction.meta
            // config runs after every field is set, so it can read or override them.
            config?.invoke(this@CreateSsoTransaction.realm, this)
            ref(this)
        }
    }
}
