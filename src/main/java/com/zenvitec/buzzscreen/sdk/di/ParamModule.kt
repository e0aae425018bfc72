/*
 * Registers each parameter collector implementation as one element of a Dagger multibound
 * Set<Collector>. Each abstract @Binds @IntoSet method tells Dagger to obtain the concrete
 * collector and add it to that set. Whatever injects Set<Collector> therefore receives all of them
 * together, seen only as Collector. The methods have no bodies because Dagger generates the
 * wiring, which is why the class and its methods are abstract. A collector joins or leaves the
 * injected set only when a method is added here or removed.
 */
package com.zenvitec.buzzscreen.sdk.di

import com.zenvitec.buzzcore.utils.params.Collector
import com.zenvitec.buzzscreen.sdk.params.collector.AdIdCollector
import com.zenvitec.buzzscreen.sdk.params.collector.AddressCollector
import com.zenvitec.buzzscreen.sdk.params.collector.AppIdCollector
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionCodeCollector
import com.zenvitec.buzzscreen.sdk.params.collector.AppVersionNameCollector
import com.zenvitec.buzzscreen.sdk.params.collector.CarrierCollector
import com.zenvitec.buzzscreen.sdk.params.collector.ClientUnitDeviceTokenCollector
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget1Collector
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget2Collector
import com.zenvitec.buzzscreen.sdk.params.collector.CustomTarget3Collector
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceNameCollector
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceOsCollector
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceTimeStampCollector
import com.zenvitec.buzzscreen.sdk.params.collector.GenderCollector
import com.zenvitec.buzzscreen.sdk.params.collector.HasOverlayPermissionCollector
import com.zenvitec.buzzscreen.sdk.params.collector.IfaCollector
import com.zenvitec.buzzscreen.sdk.params.collector.IsBackgroundRestrictedCollector
import com.zenvitec.buzzscreen.sdk.params.collector.IsIfaLimitAdTrackingEnabledCollector
import com.zenvitec.buzzscreen.sdk.params.collector.IsInBatteryOptimizationsCollector
import com.zenvitec.buzzscreen.sdk.params.collector.LocaleCollector
import com.zenvitec.buzzscreen.sdk.params.collector.ManufacturerCollector
import com.zenvitec.buzzscreen.sdk.params.collector.MccMncCollector
import com.zenvitec.buzzscreen.sdk.params.collector.NetworkTypeCollector
import com.zenvitec.buzzscreen.sdk.params.collector.OsVersionCollector
import com.zenvitec.buzzscreen.sdk.params.collector.PackageCollector
import com.zenvitec.buzzscreen.sdk.params.collector.PlaceTypeCollector
import com.zenvitec.buzzscreen.sdk.params.collector.RegionCollector
import com.zenvitec.buzzscreen.sdk.params.collector.ResolutionCollector
import com.zenvitec.buzzscreen.sdk.params.collector.SdkVersionCollector
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector
import com.zenvitec.buzzscreen.sdk.params.collector.SexCollector
import com.zenvitec.buzzscreen.sdk.params.collector.TimezoneCollector
import com.zenvitec.buzzscreen.sdk.params.collector.UnitDeviceTokenCollector
import com.zenvitec.buzzscreen.sdk.params.collector.UnitIdCollector
import com.zenvitec.buzzscreen.sdk.params.collector.UserAgentCollector
import com.zenvitec.buzzscreen.sdk.params.collector.UserIdCollector
import com.zenvitec.buzzscreen.sdk.params.collector.YearOfBirthCollector
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * Being internal, the module is visible only inside this Kotlin module, so a component that
 * includes it must live in the same module.
 */
@Module
internal abstract class ParamModule {

    @Binds
    @IntoSet
    abstract fun bindAdIdCollector(adIdCollector: AdIdCollector): Collector

    /**
     * The return type Collector, not the parameter type, decides which set the element goes into.
     * Changing the return type would move this collector to a different multibinding.
     */
    @Binds
    @IntoSet
    abstract fun bindAddressCollector(addressCollector: AddressCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindAppIdCollector(appIdCollector: AppIdCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindAppVersionCodeCollector(appVersionCodeCollector: AppVersionCodeCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindAppVersionNameCollector(appVersionNameCollector: AppVersionNameCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindCarrierCollector(carrierCollector: CarrierCollector): Collector

    /**
     * ClientUnitDeviceTokenCollector and UnitDeviceTokenCollector are different types, so each
     * adds its own entry to the set.
     */
    @Binds
    @IntoSet
    abstract fun bindClientUnitDeviceTokenCollector(clientUnitDeviceTokenCollector: ClientUnitDeviceTokenCollector): Collector

    /**
     * The three CustomTarget collectors are distinct classes and need one binding each. A single
     * binding cannot fill several of them.
     */
    @Binds
    @IntoSet
    abstract fun bindCustomTarget1Collector(customTarget1Collector: CustomTarget1Collector): Collector

    @Binds
    @IntoSet
    abstract fun bindCustomTarget2Collector(customTarget2Collector: CustomTarget2Collector): Collector

    @Binds
    @IntoSet
    abstract fun bindCustomTarget3Collector(customTarget3Collector: CustomTarget3Collector): Collector

    @Binds
    @IntoSet
    abstract fun bindDeviceIdCollector(deviceIdCollector: DeviceIdCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindDeviceNameCollector(deviceNameCollector: DeviceNameCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindDeviceOsCollector(deviceOsCollector: DeviceOsCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindDeviceTimeStampCollector(deviceTimeStampCollector: DeviceTimeStampCollector): Collector

    /**
     * GenderCollector and SexCollector are both bound. Because they are different types, neither
     * replaces the other in the set.
     */
    @Binds
    @IntoSet
    abstract fun bindGenderCollector(genderCollector: GenderCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindHasOverlayPermissionCollector(overlayPermissionCollector: HasOverlayPermissionCollector): Collector

    /**
     * IfaCollector and IsIfaLimitAdTrackingEnabledCollector are separate bindings, and either one
     * can be removed without affecting the other.
     */
    @Binds
    @IntoSet
    abstract fun bindIfaCollector(ifaCollector: IfaCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindIsBackgroundRestrictedCollector(isBackgroundRestrictedCollector: IsBackgroundRestrictedCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindIsIfaLimitAdTrackingEnabledCollector(isIfaLimitAdTrackingEnabledCollector: IsIfaLimitAdTrackingEnabledCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindIsInBatteryOptimizationsCollector(isInBatteryOptimizationsCollector: IsInBatteryOptimizationsCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindLocaleCollector(localeCollector: LocaleCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindManufacturerCollector(manufacturerCollector: ManufacturerCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindMccMncCollector(mccMncCollector: MccMncCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindNetworkTypeCollector(networkTypeCollector: NetworkTypeCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindOsVersionCollector(osVersionCollector: OsVersionCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindPackageCollector(packageCollector: PackageCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindPlaceTypeCollector(placeTypeCollector: PlaceTypeCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindRegionCollector(regionCollector: RegionCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindResolutionCollector(resolutionCollector: ResolutionCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindSdkVersionCollector(sdkVersionCollector: SdkVersionCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindSessionKeyCollector(sessionKeyCollector: SessionKeyCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindSexCollector(sexCollector: SexCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindTimezoneCollector(timezoneCollector: TimezoneCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindUnitDeviceTokenCollector(unitDeviceTokenCollector: UnitDeviceTokenCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindUnitIdCollector(unitIdCollector: UnitIdCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindUserAgentCollector(userAgentCollector: UserAgentCollector): Collector

    @Binds
    @IntoSet
    abstract fun bindUserIdCollector(userIdCollector: UserIdCollector): Collector

    /**
     * Removing this method, or any other here, drops that collector from the injected
     * Set<Collector>. There is no compile error, because consumers depend only on the set.
     */
    @Binds
    @IntoSet
    abstract fun bindYearOfBirthCollector(yearOfBirthCollector: YearOfBirthCollector): Collector
}
