// The AngularJS module of the remote designer page.
angular.module( 'remotedesigner', [] );
