/*
 * Type aliases add no type or object: each alias is resolved at compile time to the object it
 * names, and two of them resolve to DepartmentMemberFieldKeys.
 */
package unnamed

// Other names the mappers call key objects by; each names the object holding those keys.
internal typealias RobotJsonKeys = BotKeys
internal typealias DepartmentMemberKeys = MemberKeys
internal typealias MemberFieldKeys = DepartmentMemberFieldKeys
internal typealias ColumnNames = DepartmentMemberFieldKeys
internal typealias RealmFieldNames = AttachmentKeys
internal typealias DepartmentFieldKeys = CategoryKeys
internal typealias ModeFieldKeys = ModeValues
