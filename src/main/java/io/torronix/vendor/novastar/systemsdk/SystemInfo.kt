package io.torronix.vendor.novastar.systemsdk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys match property names except the three marked with SerialName. No property has a default, so
 * a default Json setup fails decoding when any key is missing, even though null values are
 * accepted.
 */
@Serializable
data class SystemInfo(
	/** BOM info*/
	@SerialName("BOMInfo")
	val bomInfo: String?,
	@SerialName("IMEI")
	val imei: String?,
	/** LAN Mac address*/
	@SerialName("LANMac")
	val lanMac: String?,
	val apPowerMode: String?,
	val cardType: String?,
	val customModelId: String?,
	val customProductModel: String?,
	val defaultApSsidPrefix: String?,
	val defaultApSsidPswd: String?,
	val defaultApSsidSuffix: String?,
	val defaultLoginPassword: String?,
	val defaultLoginUserName: String?,
	/** Whether it supports User-defined to perform additional functions. */
	val isEnableCustom: Boolean?,
	/** Whether it supports the customized resolution*/
	val isSupportCustomResolution: Boolean?,
	/** Whether it supports relay functions*/
	val isSupportRelay: Boolean?,
	/** Whether it supports video switch.*/
	val isSupportVideoSwitch: Boolean?,
	/** model ID*/
	val modelId: String?,
	/** pcb version*/
	val pcbVersion: String?,
	val portConfig: List<PortConfigInfo>?,
	val productModel: String?,
	val productionTime: String?,
	/** SN*/
	val sn: String?,
	/** Wifi Mac address*/
	val wifiMac: String?,
)
