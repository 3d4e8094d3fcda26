// Stand-in for the base SDK's security settings: the app only names the type.
package com.r2.diablo.base.security

class DiablobaseSecuritySettings
