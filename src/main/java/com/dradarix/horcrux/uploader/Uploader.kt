package com.dradarix.horcrux.uploader

import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.StorageInfo
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.net.snitch.PensieveInterface

/**
 * A file data uploader
 *
 * 1. Setup [ErrorListener], [ProgressListener], [SuccessListener] for
 * handling corresponding situations.
 * 2. Setup file path.
 * 3. Upload.
 */
class Uploader private constructor(private val delegate: BaseUploader) : FluentUploader {

    /**
     * Use a different pensieve service.
     */
    fun forPensieve(pi: PensieveInterface) = delegate.setPensieve(pi) as FluentUploader

    override fun refreshCredentials(task: Task) = delegate.refreshCredentials(task)

    override fun withErrorListener(errorListener: ErrorListener) =
        delegate.withErrorListener(errorListener) as FluentUploader

    override fun withProgressListener(progressListener: ProgressListener) =
        delegate.withProgressListener(progressListener) as FluentUploader

    override fun withSuccessListener(successListener: SuccessListener) =
        delegate.withSuccessListener(successListener) as FluentUploader

    override fun withFilePath(filePath: String) = delegate.withFilePath(filePath) as FluentUploader

    override fun uploadToChannel(vchannelId: String, filePath: String) =
        delegate.uploadToChannel(vchannelId, filePath)

    override fun upload() = delegate.upload()

    companion object {
        // Types are matched by exact, case-sensitive string comparison.
        private val qiniuType = "qiniu"
        private val awsType = "aws"
        private val s3Type = "s3"

        private fun createBackend(type: String, domain: String, bucket: String) =
            when (type) {
                qiniuType -> Uploader(QiniuUploader(domain, bucket))
                // awsType and s3Type share one backend.
                awsType, s3Type -> Uploader(S3Uploader(domain, bucket))
                else -> throw IllegalArgumentException("Unknown type: $type")
            }

        /**
         * Creates an uploader for given environment.
         *
         * @param useForMedia whether the uploaded file should be put to
         * private bucket or public bucket
         * @param teamDomain used to resolve the bucket when [teamStorageInfo]
         * gives none
         * @param teamStorageInfo team storage info
         */
        fun create(
                useForMedia: Boolean,
                teamDomain: String,
                teamStorageInfo: StorageInfo?
        ): Uploader {
            // The team's stored type wins over the environment's file server, and this one type
            // picks both the backend and the fallback bucket and domain.
            val type = teamStorageInfo?.type ?: Environment.env.fileServer
            // useForMedia picks the private bucket, otherwise the public one; when no bucket is
            // stored it is derived from type and teamDomain.
            val bucket = teamStorageInfo?.bucket?.let {
                if (useForMedia) it.privateBucket else it.publicBucket
            } ?: resolveBucket(type, teamDomain, useForMedia)
            val domain = teamStorageInfo?.domain?.let {
                if (useForMedia) it.privateDomain else it.publicDomain
            } ?: resolveDomain(type, teamDomain, useForMedia)

            return createBackend(type, domain, bucket)
        }

        /**
         * Creates an uploader for current team and environment.
         */
        fun createForCurrentTeam(useForMedia: Boolean): Uploader {
            // Throws when no team is selected, rather than falling back to the environment
            // defaults.
            val teamContext = TeamContext.current()
                    ?: throw RuntimeException("no current team context")

            // The realm is closed by use once the block returns, so team.domain and
            // team.storageInfo are read inside it.
            return TeamManager.globalRealmInstance().use { realm ->
                val team = teamContext.team(realm) ?: throw RuntimeException("no current team")
                return@use create(useForMedia, team.domain, team.storageInfo)
            }
        }

        /**
         * Creates an uploader for the current team, driven through [UploaderInterface].
         */
        @JvmStatic
        @JvmOverloads
        fun createInstance(useForMedia: Boolean = false): UploaderInterface =
                createForCurrentTeam(useForMedia).delegate

        private fun resolveBucket(type: String, teamDomain: String, useForMedia: Boolean) =
            when (type) {
                // awsType and s3Type use the team domain as the bucket; qiniuType picks a fixed
                // bucket by useForMedia.
                awsType, s3Type -> teamDomain
                qiniuType -> if (useForMedia) "snitch" else "bearychat"
                else -> throw IllegalArgumentException("Unknown type: $type")
            }

        private fun resolveDomain(type: String, teamDomain: String, useForMedia: Boolean) =
            "https://dn-${resolveBucket(type, teamDomain, useForMedia)}.qbox.me"
    }
}
