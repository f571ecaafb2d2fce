/*
 * Exposes UserService.UserServiceEntryPoint as a Hilt entry point installed in the singleton
 * component, so the application-wide graph provides its bindings.
 */
package com.lorlemex.data.service;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = UserService.class
)
public interface HiltWrapper_UserService_UserServiceEntryPoint extends UserService.UserServiceEntryPoint {
}
