/*
 * Defines the dependency-injection component tree for the app: one @Singleton root component with
 * seven subcomponents nested beneath it by scope. Each subcomponent is attached to its parent only
 * through a small module whose subcomponents attribute names it and whose @Binds method exposes
 * its Builder under a library builder interface. The parent component then installs that module.
 * The resulting chain runs from singleton to activity-retained and service, from activity-retained
 * to activity and view model, from activity to fragment and view, and from fragment to
 * view-with-fragment. The interfaces each component implements decide what it can inject, and its
 * module list decides which bindings exist at that level.
 */
package com.valsanor.adasdashcam.di;

import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelModule;
import com.valsanor.adasdashcam.utils.FirebaseModule;
import com.valsanor.adasdashcam.views.activities.AppSettingsActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.BaseActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.CameraFilesActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.CameraInfoActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.CameraSettingsActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.CoreBaseActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.EditWifiNamePasswordActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.FAQActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.FileDownloadActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.LanguageSelectionActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.LoginActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.MainActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.PDFViewerActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.PlatformSettingsActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.activities.VideoPlayerActivity_GeneratedInjector;
import com.valsanor.adasdashcam.views.viewModels.AppSettingsViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.CameraFilesViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.CameraInfoViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.CameraSettingsViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.ConnectToCameraViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.EditWifiNamePasswordViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.FAQViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.FileDownloadViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.LanguageSelectionViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.LoginViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.MainViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.PlatformSettingsViewModel_HiltModules;
import com.valsanor.adasdashcam.views.viewModels.VideoPlayerViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class AdasApp_HiltComponents {
  /**
   * Private so the outer class only groups the nested components and modules and is never
   * instantiated.
   */
  private AdasApp_HiltComponents() {
  }

  /**
   * FragmentC installs this module, which makes ViewWithFragmentC a child of the fragment
   * component, so its bindings can see fragment-scoped and all ancestor bindings.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the concrete subcomponent builder as the library's ViewWithFragmentComponentBuilder,
     * so code holding only that interface can create this subcomponent.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component. Installing ViewWithFragmentCBuilderModule is what lets it build
   * ViewWithFragmentC children, and its entry-point interfaces let fragment code fetch default
   * view-model factories and that child builder from a built instance.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * ActivityC installs this module, making FragmentC a child of the activity component.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Component for views attached directly to an activity; like ViewWithFragmentC it has no
   * modules, so it sees only activity-level and ancestor bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ActivityC installs this module, making ViewC a child of the activity component.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Holds the BindsModule of each view model plus the library view-model factory module. The same
   * 13 view models have their KeyModule in ActivityRetainedC, so the two lists stay paired: add or
   * remove a view model in both places.
   */
  @Subcomponent(
      modules = {
          AppSettingsViewModel_HiltModules.BindsModule.class,
          CameraFilesViewModel_HiltModules.BindsModule.class,
          CameraInfoViewModel_HiltModules.BindsModule.class,
          CameraSettingsViewModel_HiltModules.BindsModule.class,
          ConnectToCameraViewModel_HiltModules.BindsModule.class,
          EditWifiNamePasswordViewModel_HiltModules.BindsModule.class,
          FAQViewModel_HiltModules.BindsModule.class,
          FileDownloadViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LanguageSelectionViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PlatformSettingsViewModel_HiltModules.BindsModule.class,
          VideoPlayerViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * ActivityRetainedC installs this module rather than ActivityC, so view-model components are
   * siblings of the activity component and cannot see activity-scoped bindings.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Activity component. Its modules make FragmentC and ViewC its children and add the library's
   * activity and default view-model factory bindings. It implements one _GeneratedInjector
   * interface per activity, 16 in all, and each of those interfaces gives it the injection method
   * for that activity. A new activity needs its interface added to this list.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements AppSettingsActivity_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      CameraFilesActivity_GeneratedInjector,
      CameraInfoActivity_GeneratedInjector,
      CameraSettingsActivity_GeneratedInjector,
      ConnectToCameraActivity_GeneratedInjector,
      CoreBaseActivity_GeneratedInjector,
      EditWifiNamePasswordActivity_GeneratedInjector,
      FAQActivity_GeneratedInjector,
      FileDownloadActivity_GeneratedInjector,
      LanguageSelectionActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      PDFViewerActivity_GeneratedInjector,
      PlatformSettingsActivity_GeneratedInjector,
      VideoPlayerActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ActivityRetainedC installs this module, making ActivityC a child of the retained component.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AppSettingsViewModel_HiltModules.KeyModule.class,
          CameraFilesViewModel_HiltModules.KeyModule.class,
          CameraInfoViewModel_HiltModules.KeyModule.class,
          CameraSettingsViewModel_HiltModules.KeyModule.class,
          ConnectToCameraViewModel_HiltModules.KeyModule.class,
          EditWifiNamePasswordViewModel_HiltModules.KeyModule.class,
          FAQViewModel_HiltModules.KeyModule.class,
          FileDownloadViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LanguageSelectionViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PlatformSettingsViewModel_HiltModules.KeyModule.class,
          VideoPlayerViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * SingletonC installs this module, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Service component with no modules and no members of its own, so services see only
   * singleton-level bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * SingletonC installs this module, making ServiceC a child of the root.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MixpanelModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AdasApp_GeneratedInjector,
      ApplicationEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
