/*
 * Declares the app's dependency-injection graph as a tree of Dagger components. SingletonC is the
 * root, and each nested @Module with a subcomponents attribute attaches one child to whichever
 * component installs it. So SingletonC holds ActivityRetainedC and ServiceC, ActivityRetainedC
 * holds ActivityC and ViewModelC, ActivityC holds FragmentC and ViewC, and FragmentC holds
 * ViewWithFragmentC. Each child has a Builder extending a Hilt builder interface, and the matching
 * @Binds method exposes that Builder under the Hilt type so Hilt's component managers can create
 * the child at runtime. Bindings installed in a parent are visible to every descendant, never
 * upward.
 */
package jp.co.fenvelin.android.babynote.core;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import jp.co.fenvelin.android.babynote.activity.SplashActivity_GeneratedInjector;
import jp.co.fenvelin.android.babynote.ads.PresentFragment_GeneratedInjector;
import jp.co.fenvelin.android.babynote.ads.viewmodels.PresentViewModel_HiltModules;
import jp.co.fenvelin.android.babynote.di.CoroutineDispatcherModule;
import jp.co.fenvelin.android.babynote.firebase.firestore.FirebaseModule;
import jp.co.fenvelin.android.babynote.fragments.HomeFragment_GeneratedInjector;
import jp.co.fenvelin.android.babynote.fragments.column.ColumnWebFragment_GeneratedInjector;
import jp.co.fenvelin.android.babynote.fragments.invitations.RelationshipFragment_GeneratedInjector;
import jp.co.fenvelin.android.babynote.fragments.settings.debug.SandBoxFragment_GeneratedInjector;
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummaryFragment_GeneratedInjector;
import jp.co.fenvelin.android.babynote.repositories.campaign.di.CampaignRepositoryModule;
import jp.co.fenvelin.android.babynote.repositories.present.di.PresentRepositoryModule;
import jp.co.fenvelin.android.babynote.viewmodels.RelationshipViewModel_HiltModules;
import jp.co.fenvelin.android.babynote.viewmodels.SandBoxViewModel_HiltModules;
import jp.co.fenvelin.android.babynote.viewmodels.SettingBabyViewModel_HiltModules;
import jp.co.fenvelin.android.babynote.viewmodels.ThemeColorViewModel_HiltModules;
import jp.co.fenvelin.android.babynote.viewmodels.campaign.CampaignStateHolderViewModel_HiltModules;
import jp.co.fenvelin.android.babynote.viewmodels.campaign.DecideAppliedCampaignViewModel_HiltModules;
import jp.co.fenvelin.android.babynote.viewmodels.campaign.ListenRemoteCampaignStateViewModel_HiltModules;

/**
 * Only a namespace: every component is a nested abstract static class, so Dagger can implement
 * each one without needing an enclosing instance.
 */
public final class AppApplication_HiltComponents {
  /**
   * Private so the holder itself is never instantiated.
   */
  private AppApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class, 
          ServiceCBuilderModule.class, 
          ApplicationContextModule.class, 
          CampaignRepositoryModule.class, 
          CoroutineDispatcherModule.class, 
          FirebaseModule.class, 
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, 
          PresentRepositoryModule.class}
  )
  @Singleton
  public abstract static class SingletonC implements AppApplication_GeneratedInjector, 
      SingletonComponent, 
      GeneratedComponent, 
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, 
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, 
      FragmentGetContextFix.FragmentGetContextFixEntryPoint {
  }

  /**
   * Child of SingletonC and parent of ActivityC and ViewModelC, so its bindings are shared by an
   * activity and the ViewModels built under it; in Hilt it outlives activity recreation on
   * configuration changes. The eight KeyModule entries name the same eight ViewModels whose
   * BindsModule entries sit in ViewModelC, so a ViewModel added to one list belongs in the other
   * too.
   */
  @Subcomponent(
      modules = {
          CampaignStateHolderViewModel_HiltModules.KeyModule.class, 
          DecideAppliedCampaignViewModel_HiltModules.KeyModule.class, 
          ListenRemoteCampaignStateViewModel_HiltModules.KeyModule.class, 
          PresentViewModel_HiltModules.KeyModule.class, 
          RelationshipViewModel_HiltModules.KeyModule.class, 
          SandBoxViewModel_HiltModules.KeyModule.class, 
          SettingBabyViewModel_HiltModules.KeyModule.class, 
          ThemeColorViewModel_HiltModules.KeyModule.class, 
          ViewModelCBuilderModule.class, 
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, 
          ActivityCBuilderModule.class}
  )
  public abstract static class ActivityRetainedC implements GeneratedComponent, 
      ActivityRetainedComponent, 
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, 
      ActivityComponentManager.ActivityComponentBuilderEntryPoint {
    // Hilt reaches this builder only through ActivityRetainedComponentBuilder, via the binding in
    // ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Created per activity from ActivityRetainedC. SplashActivity_GeneratedInjector is the only
   * activity injector listed, so an activity needing field injection must have its injector
   * interface added here. The two ViewModel-factory entry points are how an activity obtains the
   * factory that builds ViewModelC instances.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class, 
          ViewCBuilderModule.class, 
          HiltWrapper_ActivityModule.class, 
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class}
  )
  public abstract static class ActivityC implements GeneratedComponent, 
      ActivityComponent, 
      SplashActivity_GeneratedInjector, 
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, 
      DefaultViewModelFactories.ActivityEntryPoint, 
      ViewComponentManager.ViewComponentBuilderEntryPoint, 
      FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    // Exposed to Hilt as ActivityComponentBuilder through ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Lists six fragment injector interfaces; a fragment is injected from this graph only if its
   * injector appears here. Installing ViewWithFragmentCBuilderModule makes views inside a fragment
   * get ViewWithFragmentC, which sees fragment bindings, whereas ViewC under ActivityC sees only
   * activity-level ones.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC implements GeneratedComponent, 
      FragmentComponent, 
      PresentFragment_GeneratedInjector, 
      HomeFragment_GeneratedInjector, 
      ColumnWebFragment_GeneratedInjector, 
      RelationshipFragment_GeneratedInjector, 
      SandBoxFragment_GeneratedInjector, 
      SummaryFragment_GeneratedInjector, 
      DefaultViewModelFactories.FragmentEntryPoint, 
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
    /**
     * Exposed to Hilt as FragmentComponentBuilder through FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installs no modules, so it adds no bindings of its own and resolves everything from FragmentC
   * and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements GeneratedComponent, 
      ViewWithFragmentComponent {
    /**
     * Exposed to Hilt as ViewWithFragmentComponentBuilder through ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC whose BindsModule entries contribute the eight ViewModel bindings.
   * The factory behind HiltViewModelFactory.ViewModelFactoriesEntryPoint reads them from here.
   */
  @Subcomponent(modules = {
      CampaignStateHolderViewModel_HiltModules.BindsModule.class, 
      DecideAppliedCampaignViewModel_HiltModules.BindsModule.class, 
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class, 
      ListenRemoteCampaignStateViewModel_HiltModules.BindsModule.class, 
      PresentViewModel_HiltModules.BindsModule.class, 
      RelationshipViewModel_HiltModules.BindsModule.class, 
      SandBoxViewModel_HiltModules.BindsModule.class, 
      SettingBabyViewModel_HiltModules.BindsModule.class, 
      ThemeColorViewModel_HiltModules.BindsModule.class})
  public abstract static class ViewModelC implements GeneratedComponent, 
      ViewModelComponent, 
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    // Exposed to Hilt as ViewModelComponentBuilder through ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules, so views outside fragments see only activity-level and
   * wider bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements GeneratedComponent, ViewComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Hangs directly off SingletonC, so services see only app-wide bindings; no service injector
   * interface is listed.
   */
  @Subcomponent
  public abstract static class ServiceC implements GeneratedComponent, ServiceComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installing this module in SingletonC is what makes ActivityRetainedC its child.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder _jp_co_fenvelin_android_babynote_core_AppApplication_HiltComponents_ActivityRetainedCBuilder_bind(
        ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC a child of that component.
   */
  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Aliases ActivityC.Builder to ActivityComponentBuilder, the type ActivityComponentManager
     * asks for.
     */
    @Binds
    ActivityComponentBuilder _jp_co_fenvelin_android_babynote_core_AppApplication_HiltComponents_ActivityCBuilder_bind(
        ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC rather than its child.
   */
  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * Aliases ViewModelC.Builder to ViewModelComponentBuilder for the ViewModel factory.
     */
    @Binds
    ViewModelComponentBuilder _jp_co_fenvelin_android_babynote_core_AppApplication_HiltComponents_ViewModelCBuilder_bind(
        ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC its child.
   */
  @Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * Aliases ViewC.Builder to ViewComponentBuilder for ViewComponentManager.
     */
    @Binds
    ViewComponentBuilder _jp_co_fenvelin_android_babynote_core_AppApplication_HiltComponents_ViewCBuilder_bind(
        ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC its child.
   */
  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * Aliases FragmentC.Builder to FragmentComponentBuilder for FragmentComponentManager.
     */
    @Binds
    FragmentComponentBuilder _jp_co_fenvelin_android_babynote_core_AppApplication_HiltComponents_FragmentCBuilder_bind(
        FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, making ViewWithFragmentC its child.
   */
  @Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases ViewWithFragmentC.Builder to ViewWithFragmentComponentBuilder.
     */
    @Binds
    ViewWithFragmentComponentBuilder _jp_co_fenvelin_android_babynote_core_AppApplication_HiltComponents_ViewWithFragmentCBuilder_bind(
        ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ServiceC its child.
   */
  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Aliases ServiceC.Builder to ServiceComponentBuilder for ServiceComponentManager.
     */
    @Binds
    ServiceComponentBuilder _jp_co_fenvelin_android_babynote_core_AppApplication_HiltComponents_ServiceCBuilder_bind(
        ServiceC.Builder builder);
  }
}
